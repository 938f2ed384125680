/*
 * Callback a host activity implements so that BackHandledFragment.onStart can hand it the fragment
 * that started last.
 */
package com.selnetor.controller.parent;

public interface BackHandledInterface {

    public abstract void setSelectedFragment(BackHandledFragment selectedFragment);

}
