package lorrovia.framework.model;

import java.io.Serializable;

import lorrovia.utils.ByteArrayHelper;
import lorrovia.utils.EncryptHelper;

public class ListCache {

	private String key;

	private Serializable state;

	private Serializable nextState;

	private Serializable data;
	
	/**
	 * Turns state into a short MD5 key of its serialized bytes. Returns null when serialization
	 * yields null.
	 */
	public static String buildKey(Serializable state) {
		byte[] buff = ByteArrayHelper.convertSerializable(state);
		return buff != null ? EncryptHelper.md5(buff) : null; 
	}

	/**
	 * @return the data
	 */
	public Serializable getData() {
		return this.data;
	}

	/**
	 * @return the key
	 */
	public String getKey() {
		return this.key;
	}

	/**
	 * @return the nextState
	 */
	public Serializable getNextState() {
		return this.nextState;
	}

	/**
	 * @return the state
	 */
	public Serializable getState() {
		return this.state;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(Serializable data) {
		this.data = data;
	}

	/**
	 * @param nextState
	 *            the nextState to set
	 */
	public void setNextState(Serializable nextState) {
		this.nextState = nextState;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(Serializable state) {
		// The key is rebuilt on every set, so it always matches the current state.
		this.state = state;
		this.key = buildKey(state);
	}

}
