package geometry.exceptions;

/**
 * Gerade ist nicht definiert, z.B. durch zwei gleiche Punkte ohne Richtung.
 */
public class UndefinedLineException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public UndefinedLineException(String message) {
		super(message);
	}
}
