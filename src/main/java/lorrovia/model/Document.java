package lorrovia.model;

import java.io.Serializable;

/**
 * A named item of a list; a list row shows its name through toString.
 */
public class Document implements Serializable {

	private static final long serialVersionUID = 2717186468352416455L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
