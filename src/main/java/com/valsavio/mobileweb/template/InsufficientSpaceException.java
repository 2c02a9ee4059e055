package com.valsavio.mobileweb.template;

/**
 * Thrown when there is not enough free space to write a page.
 */
public class InsufficientSpaceException extends TemplateException
{
	/**
	 * Hides the parent constant with the same text. renderToFile throws the no-argument form, so a
	 * catch of TemplateException also catches this.
	 */
	public static final String DEFAULT_MESSAGE = "Error generating template.";
	
	public InsufficientSpaceException() {
		super(DEFAULT_MESSAGE);
	}

	public InsufficientSpaceException(String message) {
		super(message);
	}

	public InsufficientSpaceException(String message, Throwable cause) {
		super(message, cause);
	}

    public InsufficientSpaceException(Throwable cause) {
        super(DEFAULT_MESSAGE, cause);
    }

}
