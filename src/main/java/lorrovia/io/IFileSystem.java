/*
 * File access by path string: existence check, read and write streams, and delete reporting
 * success.
 */
package lorrovia.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IFileSystem {

	public boolean exists(String filePath);

	public InputStream getInputStream(String filePath) throws IOException;

	public OutputStream getOutputStream(String filePath) throws Exception;

	public boolean delete(String filePath);
}
