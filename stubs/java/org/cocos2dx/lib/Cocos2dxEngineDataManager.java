package org.cocos2dx.lib;

/**
 * Stand-in for the cocos2d-x engine's Cocos2dxEngineDataManager (the engine can't be had): the
 * stand-in engine collects no engine data, so there is nothing to disable.
 */
public class Cocos2dxEngineDataManager {
    public static void disable() {
    }
}
