// Stand-in for gomobile's go.Seq runtime, which no registry here serves: only the members the
// binding calls. The native stand-in never frees its objects, so references need no tracking.
package go;

public abstract class Seq {
	static { System.loadLibrary("gojni"); }
	
	public static void touch() {}
	
	public interface Proxy {
		int incRefnum();
	}
	
	public static void trackGoRef(int refnum, Proxy obj) {}
	public static void incGoRef(int refnum, Proxy obj) {}
}
