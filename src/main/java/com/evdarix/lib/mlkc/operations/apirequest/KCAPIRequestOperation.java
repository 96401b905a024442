package com.evdarix.lib.mlkc.operations.apirequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.general.KCHTTPRequest;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * ApiRequest operation allows to send an API request based on service and method name for which the params are specified by the "addParam" function.
 *
 */
public class KCAPIRequestOperation extends KCBaseOperation<KCAPIRequestOperation, KCAPIRequestOperation.Response>
{
    // Class Constant
    @NonNull public static final String TAG = KCAPIRequestOperation.class.getSimpleName();

    @NonNull public static final Gson GSON = new Gson();

    // Attributes
    @NonNull public String service;
    @NonNull public String method;
    @Nullable public final String pointOfSaleMid;
    @NonNull public KCAPIRequestAuthInfo auth;
    @NonNull public final String requestId = UUID.randomUUID().toString();

    @NonNull public final Map<String, Object> params = new HashMap<>();

    /**
     * Constructor
     *
     * @param kcCtx         library context
     * @param service       name of the service for the request
     * @param method        name of the method for the request
     */
    public KCAPIRequestOperation(@NonNull KCContext kcCtx, @NonNull String service, @NonNull String method)
    {
        super(kcCtx, Worker.BACKGROUND);

        this.service = service;
        this.method = method;

        this.pointOfSaleMid = kcCtx.getSettings().getPointOfSaleMid();
        this.auth = new KCAPIRequestAuthInfo(kcCtx.getSettings().getAuth().basicAuth, kcCtx.getSettings().getAuth().businessMid);
    }

    /**
     * Add a parameter to the request.
     *
     * @param key       key of the parameter
     * @param value     value of the parameter
     */
    public void addParam(String key, Object value)
    {
        this.params.put(key, value);
    }

    @Override
    public void execute()
    {
        // notify context listeners (in main thread) that the request will start
        Single.just(new Object())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((aVoid, throwable) ->
            {
                if (throwable != null)
                    return;

                for (KCContextListener listener: this.mKCCtx.getListeners())
                {
                    if (listener instanceof KCAPIRequestOperation.ContextListener)
                    {
                        ((KCAPIRequestOperation.ContextListener)listener).contextWillStartSendingAPIRequest(this);
                    }
                }
            });

        // first Check if all parameters are correct before starting the request
        if (!this.isValid())
        {
            triggerFailure("Unable to perform request because it is invalid");
            return;
        }

        Map<String, Object> auth = new HashMap<>();
        auth.put("business", this.auth.businessMid);
        auth.put("basic_auth", this.auth.basicAuth);

        Map<String, Object> params = new HashMap<>();
        params.put("point_of_sale", pointOfSaleMid);
        params.put("auth", auth);

        for (String key : this.params.keySet())
        {
            params.put(key, this.params.get(key));
        }

        Map<String, Object> finalParams = new HashMap<>();
        finalParams.put("jsonrpc", "2.0");
        finalParams.put( "method", method);
        finalParams.put("id", requestId);
        finalParams.put("params", params);

        String apiUrl = mKCCtx.getSettings().getApiUrl();
        String url = apiUrl + service;
        String body = GSON.toJson(finalParams);

        // credentials are left out of the logged params
        Map<String, Object> loggedParams = new HashMap<>(params);
        loggedParams.remove("auth");

        com.evdarix.lib.mlkc.utilities.logger.Log.d(TAG, "API / " + service + "/" + method + " with id : " + requestId + " url: " + url);
        com.evdarix.lib.mlkc.utilities.logger.Log.d(TAG, "API / " + service + "/" + method + " with id : " + requestId + " params: " + GSON.toJson(loggedParams));

        // create the http request
        KCHTTPRequest httpRequest = new KCHTTPRequest(this.mKCCtx.getAndroidContext(), KCHTTPRequest.Method.POST, url);
        httpRequest.addHeader("Content-Type", "application/json; charset=UTF-8");
        httpRequest.addHeader("Accept", "application/json");
        httpRequest.setBody(body);
        httpRequest.setListener(new KCHTTPRequest.Listener() {
            @Override
            public void onFailure(@NonNull KCHTTPRequest.Error error)
            {
                com.evdarix.lib.mlkc.utilities.logger.Log.d(TAG, "API / " + service + "/" + method + " with id : " + requestId + " failure: "+ error.code + " - " + error.message);
                KCAPIRequestOperation.this.triggerFailure(error.code, error.message);
            }

            @Override
            public void onSuccess(@NonNull KCHTTPRequest.Response response)
            {
                try
                {
                    Map<String, Object> mapResponse = GSON.fromJson(response.text, new TypeToken<Map<String, Object>>(){}.getType());
                    com.evdarix.lib.mlkc.utilities.logger.Log.d(TAG, "API / " + service + "/" + method + " with id : " + requestId + " response: " + response.text);

                    if (KCKeyPath.get(mapResponse, "result.value") != null)
                    {
                        KCAPIRequestOperation.this.triggerSuccess(new Response(KCKeyPath.getMap(mapResponse, "result")));
                    }
                    else if (KCKeyPath.get(mapResponse, "error.code") != null && KCKeyPath.get(mapResponse, "error.message") != null)
                    {
                        int errorCode = KCKeyPath.getInt(mapResponse, "error.code");
                        String errorMessage = KCKeyPath.getString(mapResponse, "error.message");

                        KCAPIRequestOperation.this.triggerFailure(errorCode, errorMessage);
                    }
                    else
                    {
                        KCAPIRequestOperation.this.triggerFailure();
                    }
                }
                catch (JsonSyntaxException e)
                {
                    com.evdarix.lib.mlkc.utilities.logger.Log.d(TAG, "API / " + service + "/" + method + " with id : " + requestId + " error: " + response.text);
                    KCAPIRequestOperation.this.triggerFailure("Remote responded with malformed JSON string.");
                }
            }
        });

        httpRequest.start();
    }

    @Override
    public void finish()
    {
        // notify context listeners (in main thread) that the request has finished
        Single.just(new Object())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((aVoid, throwable) ->
            {
                if (throwable != null)
                    return;

                for (KCContextListener listener: this.mKCCtx.getListeners())
                {
                    if (listener instanceof KCAPIRequestOperation.ContextListener)
                    {
                        ((KCAPIRequestOperation.ContextListener)listener).contextDidFinishSendingAPIRequest(this);
                    }
                }
            });
    }

    /**
     * @return service name of the request
     */
    public String getService()
    {
        return service;
    }

    /**
     * @return method name of the request
     */
    public String getMethod()
    {
        return method;
    }

    /**
     * @return authentification value to use for the request.
     */
    public KCAPIRequestAuthInfo getAuth()
    {
        return auth;
    }

    /**
     * Change authentification value to use for the request.
     *
     * @param auth  AuthInfo to set for the request.
     */
    public void setAuth(KCAPIRequestAuthInfo auth)
    {
        this.auth = auth;
    }

    public final boolean isValid()
    {
        boolean isValid = true;

        if (this.service.isEmpty())
        {
            Log.e(TAG, "Missing mandatory parameter 'service'");
            isValid = false;
        }

        if (this.method.isEmpty())
        {
            Log.e(TAG, "Missing mandatory parameter 'method'");
            isValid = false;
        }

        if (this.pointOfSaleMid == null || this.pointOfSaleMid.isEmpty())
        {
            Log.e(TAG, "Missing mandatory parameter 'pointOfSale'");
            isValid = false;
        }

        if (this.auth.businessMid == null || this.auth.businessMid.isEmpty())
        {
            Log.e(TAG, "Missing mandatory parameter 'businessMid'");
            isValid = false;
        }

        if (this.auth.basicAuth == null || this.auth.basicAuth.isEmpty())
        {
            Log.e(TAG, "Missing mandatory parameter 'basicAuth'");
            isValid = false;
        }

        return isValid;
    }

    public interface ContextListener
    {
        /**
         * Triggered as a user-facing event (in main thread) every time an apiRequest operation will start.
         *
         * @param request   request operation being started
         */
        void contextWillStartSendingAPIRequest(KCAPIRequestOperation request);

        /**
         * Triggered as a user-facing event (in main thread) every time an apiRequest operation has terminated.
         *
         * @param request   request operation being finished
         */
        void contextDidFinishSendingAPIRequest(KCAPIRequestOperation request);

    }

    public static class Response
    {
        public final Map<String, Object> result;

        public Response(Map<String, Object> result)
        {
            this.result = result;
        }

        @NonNull
        @Override
        public String toString()
        {
            return GSON.toJson(this.result);
        }
    }

}
