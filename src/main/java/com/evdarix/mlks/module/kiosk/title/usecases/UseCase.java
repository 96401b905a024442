package com.evdarix.mlks.module.kiosk.title.usecases;

import androidx.annotation.Nullable;

public abstract class UseCase<R extends UseCase.RequestValues, A extends UseCase.ResponseValues> {

    @Nullable
    public Callback<A> mCallback;

    public Callback<A> getCallback() {
        return mCallback;
    }

    public void setCallback(@Nullable Callback<A> callback) {
        mCallback = callback;
    }

    public abstract void execute(@Nullable R requestValues);

    public abstract void dispose();

    /**
     * Data passed to a request.
     */
    public interface RequestValues {
        // Empty
    }

    /**
     * Data received from a request.
     */
    public interface ResponseValues {
        // Empty
    }

    public interface Callback<A> {

        /**
         * Called when the request is completed with success
         *
         * @param responseValues values resulting from the request
         */
        void onSuccess(A responseValues);

        /**
         * Called when the request has not been able to complete
         */
        void onFailure();
    }
}
