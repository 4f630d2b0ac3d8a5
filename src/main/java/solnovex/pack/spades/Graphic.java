package solnovex.pack.spades;

import android.graphics.Bitmap;

/**
 * A picture on the table (a card, a shadow or a button) with its position and speed. Cards carry
 * their number (2 to 14), shape and drawable name.
 */
public class Graphic {
	private Bitmap bitmap;
	private int cardNumber;
	private String shape;
	private String picName;
	private Coordinates coordinates = new Coordinates();
	private Speed speed = new Speed();
	boolean isGlow = false;

	public Graphic() {
	}

	public Graphic(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Graphic(Bitmap bitmap, int cardNumber, String shape, String picName, int x, int y) {
		this.bitmap = bitmap;
		this.cardNumber = cardNumber;
		this.shape = shape;
		this.picName = picName;
		coordinates.setX(x);
		coordinates.setY(y);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(int cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getShape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public Coordinates getCoordinates() {
		return coordinates;
	}

	public Speed getSpeed() {
		return speed;
	}

	/**
	 * The top left corner of the picture, and the spot where a moving card stops.
	 */
	public class Coordinates {
		private int x;
		private int y;
		int stopPointX;
		int stopPointY;

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		// A dragged picture is placed so that its centre is under the finger.
		public void setTouchedX(int touchedX) {
			x = touchedX - bitmap.getWidth() / 2;
		}

		public void setTouchedY(int touchedY) {
			y = touchedY - bitmap.getHeight() / 2;
		}
	}

	/**
	 * Pixels a moving picture travels per frame.
	 */
	public class Speed {
		private int x;
		private int y;

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}
	}
}
