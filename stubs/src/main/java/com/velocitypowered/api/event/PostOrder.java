// Stand-in for the host API (Velocity): only the members the plug-in and the stand-in console use.
package com.velocitypowered.api.event;

public enum PostOrder {
    FIRST, EARLY, NORMAL, LATE, LAST
}
