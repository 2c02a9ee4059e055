package com.valsavio.mobileweb.template;

/**
 * A game external page. Does not generate a local file. 
 * A page that provides a URL to load for a game (an external URL).
 * 
 */
public class ExternalGamePage extends GamePage {
 
    public ExternalGamePage(IPageContext context) {
        // "ignored" only satisfies the base class's non-empty name check, because generate() below
        // never loads a template.
        super("ignored", context);
    }
 
    /**
     * @inheritDoc
     */
    @Override
    public String generate() throws TemplateException {
        // Returns the URL unchanged. No file is written and no parameters are collected.
        return getContext().getExternalUrl();
    }
    
}
