/*
 * Reply carrying only the status that ApiResponse parses; it adds no fields of its own.
 */
package com.privatix.rosno.crossroads.model.leaderboard;

import com.privatix.rosno.crossroads.model.api.ApiResponse;

import java.io.Serializable;

public class SimpleResponse extends ApiResponse
    implements Serializable
{

    public SimpleResponse()
    {
    }
}
