/*
 * Defines shared string constants for recognising or labelling CGLIB and JDK proxies.
 */
package org.ralmemex.aop;

public class ProxyConstants {

	public final static String CGLIB_PROXY_NAME_KEY = "ByCGLIB";

    public final static String JDK_PROXY_NAME_KEY = "com.sun.proxy";

    public final static String CGLIB = "Cglib";

}
