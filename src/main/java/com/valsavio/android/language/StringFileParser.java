/*
 * Turns the text of a strings XML file into a TranslatedStringCollection. The root element's
 * language attribute becomes the language code. Each child string element adds its name attribute
 * as the id and its value attribute as the text.
 */
package com.valsavio.android.language;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.xml.StaxInputUtil;

import org.codehaus.staxmate.in.SMInputCursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StringFileParser
{
	private static final Logger LOG = LoggerFactory.getLogger(StringFileParser.class);

	private StringFileParser()
	{
		super();
	}

	public static ITranslationMap parse(String content, IVFilePath filePath)
	{
		// Null or empty content yields Translations.EMPTY without any parsing.
		if (StringUtils.isNullOrEmpty(content))
		{
			return Translations.EMPTY;
		}

		try
		{
			TranslatedStringCollection m = new TranslatedStringCollection();

			SMInputCursor rootCursor = StaxInputUtil.createRootElementCursor(content);
			try
			{

			String language = rootCursor.getAttrValue(null, "language");
			m.setLanguageCode(language);

			SMInputCursor stringCursor = rootCursor.childElementCursor("string");

			while (null != stringCursor.getNext())
			{
				String id = stringCursor.getAttrValue(null, "name");
				String value = stringCursor.getAttrValue(null, "value");
				// A later entry whose name matches an earlier one, ignoring case, replaces it.
				m.addString(id, value);
			}

			}
			finally
			{
				// The reader is closed even when reading fails. An XMLStreamException is then
				// logged with the file path and yields Translations.EMPTY.
				rootCursor.getStreamReader().closeCompletely();
			}

			return m;
		}
		catch (XMLStreamException e)
		{
			LOG.error("Error parsing strings file. " + filePath, e);
			return Translations.EMPTY;
		}
	}
}
