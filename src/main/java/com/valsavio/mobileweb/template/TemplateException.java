/*
 * Checked exception for page generation failures; the constructors without a message use
 * DEFAULT_MESSAGE.
 */
package com.valsavio.mobileweb.template;

/**
 * A template processing exception.
 */
public class TemplateException extends Exception
{
	public static final String DEFAULT_MESSAGE = "Error generating template.";
	
	public TemplateException() {
		super(DEFAULT_MESSAGE);
	}

	public TemplateException(String message) {
		super(message);
	}

	public TemplateException(String message, Throwable cause) {
		super(message, cause);
	}

    public TemplateException(Throwable cause) {
        super(DEFAULT_MESSAGE, cause);
    }

}
