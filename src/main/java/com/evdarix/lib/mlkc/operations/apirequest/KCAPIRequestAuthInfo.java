package com.evdarix.lib.mlkc.operations.apirequest;

/**
 * Authentification parameters to launch an API request.
 *
 */
public class KCAPIRequestAuthInfo
{
    public String   basicAuth;
    public String   businessMid;

    /**
     * Constructor by default.
     *
     * @param basicAuth     basic auth for the generic service.
     * @param businessMid   mid of the business.
     */
    public KCAPIRequestAuthInfo (String basicAuth, String businessMid)
    {
        this.basicAuth = basicAuth;
        this.businessMid = businessMid;
    }
}
