/*
 * Decays a fling velocity on every update, passing each step's displacement to a
 * FlingAnimationListener until the fling stops.
 */
package drarevia.me.decoration.widget.gestureimage;

public class FlingAnimation implements Animation {

	private float velocityX, velocityY, factor = 0.95f, threshold = 10;
	private FlingAnimationListener listener;
	
	public FlingAnimation() {
		
	}

	@Override
	public boolean update(GestureImageView view, long dt) {
		
		// dt is in milliseconds: at 1000 px/s over 16 ms, dx is 16 pixels, and the velocity then
		// drops by the 0.95 factor to 950.
		float s = (float) dt / 1000;
		float dx = velocityX * s;
		float dy = velocityY * s;
		
		velocityX *= factor;
		velocityY *= factor;
		
		// Stops as soon as either axis falls to 10 or below. It then calls onComplete and returns
		// false.
		boolean moving = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;

		if (listener != null) {
			listener.onMove(dx, dy);
			
			if (!moving) {
				listener.onComplete();
			}
		}
		
		return moving;
	}
	
	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}
}
