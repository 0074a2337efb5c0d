/*
 * Lets a screen switch to its description or action tab, or refresh.
 */
package com.selrelor.better.activity.traindetail;

public interface TabSwitchListener {

    public void changeToDescTab();

    public void changeToActionTab();

    public void refresh();

}
