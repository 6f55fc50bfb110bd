package com.evrinex.talvario.shared.components.jpush;

/**
 * A custom push message: {"id": n, "content": "...", "link": "..."}. The content is the
 * notification's text and link the web page a tap opens; the id keeps one notification per
 * message.
 */
public class Competition {
    public long id;
    public String content;
    public String link;
}
