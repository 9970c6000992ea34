/*
 * Operations to show, hide and record whether the guide overlay is needed.
 */
package com.mivinex.pingke.module.guide;

public interface GuideController {

    public void show();

    public void setGuideShown(boolean shown);

    public void hide();

    public boolean isGuideNeeded();
}
