/*
 * Document subtype that adds only a serial version id.
 */
package lorrovia.doctruyen.modules.server.model;

import lorrovia.model.Document;

public class Server extends Document {
	private static final long serialVersionUID = 5141025483080313649L;

}
