/*
 * Pairs the base response with typed data, copying the data's error code and error tip into
 * errorCode and prompt.
 */
package app.account.model;

import response.ResponseData;

public class ApiResponse2<T extends ResponseData> extends ApiResponse
{
    public T data;

    public ApiResponse2(boolean success, int requestCode, T data)
    {
        super(success, requestCode);
        this.data = data;
        this.errorCode = data.errorCode;
        this.prompt = data.errorTip;
    }
}
