/*
 * Stand-in for the Cocos2d-x engine's script bridge: no script engine runs here, so each line of
 * script is printed and kept, in order.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> evaluated = new ArrayList<>();

    public static void evalString(String value) {
        System.out.println("script: " + value);
        evaluated.add(value);
    }
}
