/*
 * Lets a component attach to a GameConfig for a session and later detach from it.
 */
package com.valsavio.mobileweb.content;

public interface SessionBound {
    void bind(GameConfig gameConfig);

    void unbind();
}
