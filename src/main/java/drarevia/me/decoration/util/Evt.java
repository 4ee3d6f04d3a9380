/*
 * Carries one request outcome as an event: a type key, a status code, a message and ordered extra
 * values; toString leaves out the extras.
 */
package drarevia.me.decoration.util;

public class Evt {
	public String requestType;
	public int statusCode;
	public String requestMessage;
	/** 其他已知的属性，按照顺序 **/
	public Object[] object;
	
	public Evt(String requestType, int statusCode, String requestMessage,
			Object... object) {
		super();
		this.requestType = requestType;
		this.statusCode = statusCode;
		this.requestMessage = requestMessage;
		// If no extra arguments are passed, this is an empty array.
		this.object = object;
	}

	@Override
	public String toString() {
		return "[" + requestType + ", " + statusCode + ", "
				+ requestMessage + "]";
	}
	
}
