/*
 * Holds the persistence and settings facades and passes errors to the host activity. A detached
 * fragment reports the error as handled, and a host that is not an ErrorHandler gets false.
 * Otherwise the activity's own answer is returned.
 */
package com.eldatro.schoolfox.ui.fragments;

import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.listeners.ErrorHandler;

public class BaseNeedAuthorizationFragment extends BaseFragment implements ErrorHandler {

    protected PersistenceFacade persistenceFacade;
    protected SettingsFacade settingsFacade;

    @Override
    public boolean onHandleError(Throwable throwable) {
        if (!isAdded()) {
            return true;
        }

        if (!(getActivity() instanceof ErrorHandler)) {
            return false;
        } else {
            return ((ErrorHandler) getActivity()).onHandleError(throwable);
        }
    }
}
