/*
 * Wraps a native message object reached through a reference number tracked by Seq, and exposes its
 * ID and contact image through native getters and setters. equals, hashCode and toString all read
 * those two properties live from the native side, so two proxies over different native objects
 * compare equal whenever both values match.
 */
package jaltenix;

import go.Seq;

import java.util.Arrays;

public final class EnhancedMessage implements Seq.Proxy {
	static { Jaltenix.touch(); }
	
	private final int refnum;
	/**
	 * Registers one more reference to the native object for this proxy with Seq and hands back the
	 * same reference number.
	 */
	@Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
	}
	
	/**
	 * Adopts an existing native object by its reference number instead of creating a new one.
	 */
	EnhancedMessage(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	public EnhancedMessage() {
		// __New creates the native object; the returned number is then tracked so Seq ties it to
		// this proxy.
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}
	
	private static native int __New();
	
	public final native long getID();
	public final native void setID(long v);
	
	public final native java.lang.String getContactImage();
	public final native void setContactImage(java.lang.String v);
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof EnhancedMessage))
			return false;
		EnhancedMessage that = (EnhancedMessage)o;
					// Two null contact images count as equal.
					if (this.getID() != that.getID()) {
				return false;
			}
				java.lang.String thisContactImage = this.getContactImage();
		java.lang.String thatContactImage = that.getContactImage();
		if (thisContactImage == null) {
			if (thatContactImage != null) {
				return false;
			}
		} else if (!thisContactImage.equals(thatContactImage)) {
			return false;
		}
				return true;
	}
	
	@Override public int hashCode() {
		// Hashes the same two properties that equals compares, keeping the two consistent; a null
		// image contributes 0.
		return Arrays.hashCode(new Object[]{this.getID(), this.getContactImage()});
	}
	
	@Override public java.lang.String toString() {
		StringBuilder b = new StringBuilder();
		b.append("EnhancedMessage").append("{");
		// Every field is followed by a comma, so ID 5 with no image prints as
		// "EnhancedMessage{ID:5,ContactImage:null,}".
		b.append("ID:").append(this.getID()).append(",");
		b.append("ContactImage:").append(this.getContactImage()).append(",");
		return b.append("}").toString();
	}
}
