package com.evdarix.lib.mlkc.operations.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base class for all possible "blocking" operations executed in background.
 *
 */
public abstract class KCBaseOperation<T extends KCBaseOperation, R>
{
    // Class Constant
    @NonNull public static final String TAG = KCBaseOperation.class.getSimpleName();
    @NonNull public final static Set<KCBaseOperation> pendingOperations = new CopyOnWriteArraySet<>();

    // Statics
    public static int idCounter = 1;

    public static int nextId()
    {
        return idCounter++;
    }

    /**
     * Retrieve first operation in pending ops with the required type.
     *
     * @param operationClass    class of operation wanted
     * @param <E>               type of operation to retrieve which has to inherits KCOperationBase
     * @return first operation with required type retrieved or null if there is none
     */
    @Nullable
    public static <E extends KCBaseOperation> E getFirstPendingOperation(@NonNull Class<E> operationClass)
    {
        for (KCBaseOperation operation : pendingOperations)
        {
            if (operationClass.isInstance(operation))
                return (E) operation;
        }

        return null;
    }

    /**
     * Retrieve list of pending operations with the required type.
     *
     * @param operationClass    class of operation wanted
     * @param <E>               type of operation to retrieve which has to inherits KCOperationBase
     * @return list of pending operations with required type
     */
    @NonNull
    public static <E extends KCBaseOperation> List<E> getPendingOperations(@NonNull Class<E> operationClass)
    {
        List<E> operations = new ArrayList<>();
        for (KCBaseOperation operation : pendingOperations)
        {
            if (operationClass.isInstance(operation))
                operations.add((E) operation);
        }

        return operations;
    }

    /**
     * @return list of pending operations
     */
    @NonNull
    public static List<KCBaseOperation> getPendingOperations()
    {
        return getPendingOperations(KCBaseOperation.class);
    }

    /**
     * Type of worker on which a given operation performs its work.
     */
    public enum Worker
    {
        MAIN, BACKGROUND, RSS
    }

    /**
     * Class representing an error for operation
     */
    public static class Error
    {
        public final String message;
        public final int code;

        public static final int MAX_IP = -42210;

        /**
         * Constructor by default for the class
         * @param code      code of error
         * @param message   message of error
         */
        public Error(int code, String message)
        {
            this.code = code;
            this.message = message;
        }

        @NonNull
        @Override
        public String toString()
        {
            return String.valueOf(code) + " / " + message;
        }
    }

    // Field
    public final int id;
    public boolean cancelled = false;
    public boolean finished = false;

    @NonNull public final Worker worker;

    @Nullable public R response;
    @Nullable public Error resultError;
    @Nullable public Listener<T, R> privateListener;
    @Nullable public Listener<T, R> listener;
    @NonNull public final KCContext mKCCtx;

    public long startTime;

    /**
     * Constructor by default for the class.
     *
     * @param kcCtx     library context
     * @param worker    worker to run the operation
     */
    public KCBaseOperation(@NonNull KCContext kcCtx, @NonNull Worker worker)
    {
        pendingOperations.add(this);

        this.worker = worker;
        this.mKCCtx = kcCtx;
        this.id = nextId();
    }

    /**
     * Trigger finish method with a scheduler.
     */
    public final void scheduleFinish()
    {
        pendingOperations.remove(this);

        if (this.worker == Worker.MAIN)
        {
            this.mKCCtx.getMainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    finish();
                }
            });
        }
        else if (this.worker == Worker.RSS)
        {
            this.mKCCtx.getRssTaskHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    finish();
                }
            });
        }
        else
        {
            this.mKCCtx.getBackgroundHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    finish();
                }
            });
        }
    }

    /**
     * Execute method launch the inner process of the operation, and define what the operation do.
     * \WARNING: must be overriden.
     */
    public abstract void execute();

    /**
     * Finish method called when operation is done. Define interaction with user and how the operation callback is called.
     * \WARNING: must be overriden.
     */
    public abstract void finish();

    /**
     * Action to cancel the operation.
     */
    public void cancel()
    {
        this.cancelled = true;
    }

    /**
     * @return listener for user to implement in order to be notified when operation finish.
     */
    @Nullable
    public Listener<T, R> getListener()
    {
        return listener;
    }

    /**
     * Get operation response if finished with success.
     */
    @Nullable
    public R getResponse()
    {
        return response;
    }

    /**
     * Get operation error if finished with failure.
     */
    @Nullable
    public Error getResultError()
    {
        return resultError;
    }

    /**
     * Retrieve if the operation execution has been aborted
     *
     * @return true if operation is aborted at some point
     */
    public boolean isCancelled()
    {
        return this.cancelled;
    }

    /**
     * Retrieve finished state of the operation
     *
     * @return true if the execution of the operation is finished
     */
    public boolean isFinished()
    {
        return finished;
    }

    /**
     * Define listener for user to implement in order to be notified when operation finish.
     * \WARNING: Only one callback can be set for an operation.
     *
     * @param listener  listener for user to implement in order to be notified when operation finish.
     */
    public void setListener(@Nullable Listener<T, R> listener)
    {
        this.listener = listener;
    }

    /**
     * Define listener for internal use to implement in order to be notified when operation finish. It will be called first.
     * \WARNING: Only one callback can be set for an operation.
     *
     * @param listener  listener for internal use to implement in order to be notified when operation finish.
     */
    public void setPrivateListener(@Nullable Listener<T, R> listener)
    {
        this.privateListener = listener;
    }

    /**
     * Start the operation to given the worker the task to perform its process.
     */
    public void start()
    {
        pendingOperations.add(this);

        if (this.worker == Worker.MAIN)
        {
            this.mKCCtx.getMainHandler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    execute();
                }
            }, 1);
        }
        else if (this.worker == Worker.RSS)
        {
            this.mKCCtx.getRssTaskHandler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    execute();
                }
            }, 1);
        }
        else
        {
            this.mKCCtx.getBackgroundHandler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    execute();
                }
            }, 1);
        }

        this.startTime = new Date().getTime();
        Log.i(TAG, getClass().getSimpleName() + " #" + this.id  + " start");
    }

    /**
     * Finalize the execution with a failure with given error value.
     *
     * @param code      code of the error.
     * @param message   message of the error.
     */
    public void triggerFailure(int code, String message)
    {
        triggerFailure(new Error(code, message));
    }

    /**
     * Finalize the execution with a failure with given Throwable.
     *
     * @param throwable the throwable def of the error.
     */
    public void triggerFailure(@NonNull Throwable throwable)
    {
        triggerFailure(throwable.getMessage());
    }

    /**
     * Finalize the execution with a failure with given error value.
     *
     * @param errorMessage  message of the error.
     */
    public void triggerFailure(String errorMessage)
    {
        triggerFailure(-1, errorMessage);
    }

    /**
     * Finalize the execution with a failure with given error value.
     *
     * @param title     title of the error.
     * @param errorMessage  message of the error.
     */
    public void triggerFailure(@NonNull String title, @NonNull String errorMessage)
    {
        triggerFailure(String.format((java.util.Locale) null,"%s: %s", title, errorMessage));
    }

    public void triggerFailure()
    {
        triggerFailure(-1, "Unknown error");
    }

    /**
     * Finalize the execution with a failure with given error value.
     *
     * @param error error of the failure to trigger.
     */
    public void triggerFailure(@NonNull Error error)
    {
        if (finished)
            return;

        finished = true;

        this.resultError = error;

        Log.e(TAG, getClass().getSimpleName() + " #" + this.id + " failure: " + error);

        final Listener<T, R> privateCallback = this.privateListener;
        final Listener<T, R> callback = this.listener;
        this.privateListener = null;
        this.listener = null;

        if (callback != null || privateCallback != null)
            this.mKCCtx.getMainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (privateCallback != null)
                        privateCallback.onFailure((T) KCBaseOperation.this, error);

                    if (callback != null)
                        callback.onFailure((T) KCBaseOperation.this, error);
                }
            });

        scheduleFinish();
    }

    /**
     * Finalize the execution with a successful result with given response data.
     *
     * @param response data if the operation run with a success.
     */
    public void triggerSuccess(R response)
    {
        if (finished)
            return;

        finished = true;

        long duration = new Date().getTime() - this.startTime;
        Log.i(TAG, getClass().getSimpleName() + " #" + id  + " success - (execution:" + 0.001d * duration + "s)");

        this.response = response;
        final Listener<T, R> privateCallback = this.privateListener;
        final Listener<T, R> callback = this.listener;
        this.privateListener = null;
        this.listener = null;

        if (callback != null || privateCallback != null)
            this.mKCCtx.getMainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (privateCallback != null)
                        privateCallback.onSuccess((T) KCBaseOperation.this, response);

                    if (callback != null)
                        callback.onSuccess((T) KCBaseOperation.this, response);
                }
            });

        scheduleFinish();
    }

    /**
     * Interface to implement to process the operation
     *
     * @param <T> type of operation
     * @param <R> type of response to expect after operation success
     */
    public interface Listener<T extends KCBaseOperation, R>
    {
        /**
         * Action performed when operation is a success.
         *
         * @param operation     operation that performed the process
         * @param response      result of the operation process
         */
        void onSuccess(T operation, R response);

        /**
         * Action performed when operation is a failure.
         *
         * @param operation     operation that performed the process
         * @param error         error that caused the failure of the operation
         */
        void onFailure(T operation, Error error);
    }
}
