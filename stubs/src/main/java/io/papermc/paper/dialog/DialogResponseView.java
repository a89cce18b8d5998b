// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package io.papermc.paper.dialog;

public interface DialogResponseView {

    String getText(String key);
}
