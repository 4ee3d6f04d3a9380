/*
 * Advances one animation step by dt; FlingAnimation returns false once stopped.
 */
package drarevia.me.decoration.widget.gestureimage;

public interface Animation {

	public boolean update(GestureImageView view, long dt);
	
}
