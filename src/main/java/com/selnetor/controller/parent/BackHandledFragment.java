/*
 * Base for fragments that take part in back-key handling. Its onCreate requires the host activity
 * to implement BackHandledInterface and keeps a reference to it, and each onStart registers the
 * fragment with that host.
 */
package com.selnetor.controller.parent;

import android.os.Bundle;

public abstract class BackHandledFragment extends BaseFragment {

    protected BackHandledInterface mBackHandledInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        }else{
            this.mBackHandledInterface = (BackHandledInterface)getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart rather than onCreate means the host's selection follows whichever
        // fragment started most recently.
        this.mBackHandledInterface.setSelectedFragment(this);
    }

    /**
     * @return 是否处理了BackPressed
     */
    public abstract boolean onBackPressed();
}
