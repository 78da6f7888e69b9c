/*
 * Converts Serializable objects to and from byte arrays with Java object streams, and copies one
 * by writing it out and reading it back. Exceptions inside the try blocks are printed, and the
 * conversion method then returns null.
 */
package lorrovia.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ByteArrayHelper {
	
	public static byte[] convertSerializable(final Serializable pObject) {
		   ByteArrayOutputStream bos = new ByteArrayOutputStream();
		   ObjectOutput out = null;
		   try {
		     out = new ObjectOutputStream(bos);  
		     out.writeObject(pObject);      
		     return bos.toByteArray();
		   } catch(final Exception e) {
		      e.printStackTrace();
		   } finally {
		     // out is null only when the ObjectOutputStream constructor failed; bos is closed
		     // separately so it is closed in both cases.
		     if (out != null) {
		       try {
		         out.close();
		       } catch(final IOException e) {
		         e.printStackTrace();
		       }
		     }
		     try {
		       bos.close();
		     } catch(final IOException e) {
		    	 e.printStackTrace();
		     }       
		   }
		   return null;
		}
	
	public static Serializable convertByteArrayToSerializable(final byte[] pData) {
	   ByteArrayInputStream is = new ByteArrayInputStream(pData);
	   ObjectInputStream objInputStream = null;
	   try {
	     objInputStream = new ObjectInputStream(is);  
	     return (Serializable) objInputStream.readObject();      
	   } 
	   catch(final Exception e) {
	      e.printStackTrace();
	   } 
	   finally {
	     if (objInputStream != null) {
	       try {
	         objInputStream.close();
	       } catch(final IOException e) {
	         e.printStackTrace();
	       }
	     }       
	   }
	   return null;
	}
	
	/**
	 * Reading the bytes back builds a new object graph, so the result is a deep copy; every
	 * reachable object must be serializable, or serialization fails.
	 */
	public static Serializable clone(final Serializable pObject) {
		byte[] bytes = convertSerializable(pObject);
		return convertByteArrayToSerializable(bytes);
	}
}
