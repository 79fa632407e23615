/*
 * Status-only reply: all parsing is inherited from ApiResponse, and nothing else is read.
 */
package com.privatix.rosno.crossroads.model.player;

import com.privatix.rosno.crossroads.model.api.ApiResponse;

import java.io.Serializable;

public class BasicResponse extends ApiResponse
    implements Serializable
{

    public BasicResponse()
    {
    }
}
