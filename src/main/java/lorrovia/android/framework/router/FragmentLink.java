/*
 * Describes where an event should lead: which Fragment class to create, the container view it goes
 * into, and whether the triggering event is saved for later restoring. The two-argument
 * constructor leaves remember false.
 */
package lorrovia.android.framework.router;

import android.support.v4.app.Fragment;

import java.io.Serializable;

public class FragmentLink implements Serializable {
	private static final long serialVersionUID = 8588032084013067948L;
	private final Class<? extends Fragment> destinationFragment;
	/**
	 * Id of the container view whose content the new fragment replaces.
	 */
	private final int fragmentResourceId;
	private final boolean remember;
	public FragmentLink(final Class<? extends Fragment> destinationFragment, final int fragmentResourceId, final boolean remember) {
		this.destinationFragment = destinationFragment;
		this.fragmentResourceId = fragmentResourceId;
		this.remember = remember;
	}
	public FragmentLink(final Class<? extends Fragment> destinationFragment, final int fragmentResourceId) {
		this(destinationFragment, fragmentResourceId, false);
	}
	public Class<? extends Fragment> getDestinationFragment() {
		return destinationFragment;
	}
	public int getFragmentResourceId() {
		return fragmentResourceId;
	}
	public boolean isRemember() {
		return remember;
	}
}
