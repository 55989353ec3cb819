/*
 * A server reply whose data part holds a list: {"code": ..., "msg": ..., "data": {"list": [...]}}.
 */
package com.syvilor.syvilor.base.callback;

import java.util.List;

public class ApiListResponse<T> extends ApiResponse<ApiListResponse.ListData<T>> {

    public static class ListData<T> {
        /**
         * Null when the reply has no list.
         */
        public List<T> list;
    }
}
