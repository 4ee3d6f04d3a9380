/*
 * Receives FlingAnimation's per-step displacement, then one completion call when it stops.
 */
package drarevia.me.decoration.widget.gestureimage;

public interface FlingAnimationListener {

	public void onMove(float dx, float dy);
	public void onComplete();
	
}
