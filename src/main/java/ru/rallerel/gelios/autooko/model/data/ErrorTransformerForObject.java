/*
 * Turns a stream of Retrofit JSON responses into their bodies, after ConnectionErrorTransformer
 * has handled the stream, and raises AvtookoException for a missing body or for a nonzero "error"
 * code, taking the message from "data_error". Each error in the chain is logged and then passed
 * on.
 */
package ru.rallerel.gelios.autooko.model.data;

import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Response;

import ru.rallerel.gelios.autooko.model.AvtookoException;
import ru.rallerel.gelios.autooko.model.ConnectionErrorTransformer;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ErrorTransformerForObject implements Observable.Transformer<Response<JsonObject>, JsonObject> {

    @Override
    public Observable<JsonObject> call(Observable<Response<JsonObject>> responseObservable) {
        return responseObservable
                .compose(new ConnectionErrorTransformer<Response<JsonObject>>())
                .map(new Func1<Response<JsonObject>, JsonObject>() {
                    @Override
                    public JsonObject call(Response<JsonObject> jsonObjectResponse) {
                        JsonObject jsonObject = jsonObjectResponse.body();
                        // A null body, which Retrofit gives for unsuccessful responses, becomes
                        // NETWORK_WRONG_RESPONSE.
                        if (jsonObject == null) {
                            throw new AvtookoException(AvtookoException.NETWORK_WRONG_RESPONSE);
                        }
                        if(jsonObject.has("error") ){
                            // Извлечение ошибки
                            int errorCode = 0;
                            try{
                                // A value that is not an integer leaves errorCode 0, so
                                // {"error":"abc"} passes like {"error":0}, while
                                // {"error":5,"data_error":"text"} throws with code 5 and that
                                // text.
                                errorCode = jsonObject.get("error").getAsInt();
                            }catch (Exception ignore){

                            }

                            if(errorCode != 0) {
                                throw new AvtookoException(errorCode, jsonObject.get("data_error").getAsString());
                            }
                        }
                        return jsonObjectResponse.body();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Logging does not consume the error; subscribers still receive it.
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                });
    }
}
