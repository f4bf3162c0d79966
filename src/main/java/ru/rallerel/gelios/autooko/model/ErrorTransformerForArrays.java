/*
 * Unwraps a Retrofit response stream to its JSON body, for endpoints whose successful answer is
 * not a JSON object. Network and HTTP errors are handled first by ConnectionErrorTransformer. An
 * object body always counts as a failure: with an "error" field it becomes an AvtookoException
 * carrying the server's code and "data_error" text, and otherwise NETWORK_WRONG_RESPONSE. Errors
 * from either stage are logged on their way to the subscriber.
 */
package ru.rallerel.gelios.autooko.model;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ErrorTransformerForArrays implements Observable.Transformer<Response<JsonElement>, JsonElement> {
    @Override
    public Observable<JsonElement> call(Observable<Response<JsonElement>> source) {
        return source
                .compose(new ConnectionErrorTransformer<Response<JsonElement>>())
                .map(new Func1<Response<JsonElement>, JsonElement>() {
                    @Override
                    public JsonElement call(Response<JsonElement> response) {
                        JsonElement body = response.body();

                        // A successful response can still have no body, for example HTTP 204, and
                        // that is reported as NETWORK_WRONG_RESPONSE.
                        if (body == null) {
                            throw new AvtookoException(AvtookoException.NETWORK_WRONG_RESPONSE);
                        }

                        if (body.isJsonObject()) {
                            JsonObject jsonObj = (JsonObject) body;

                            if (jsonObj.has("error")) {
                                // The numeric field is passed through as the code, so "error": 5
                                // arrives as NO_ACCESS_TO_OBJECT, and a number with no constant
                                // arrives unchanged.
                                throw new AvtookoException(jsonObj.get("error").getAsInt(), jsonObj.get("data_error").getAsString());
                            }

                            throw new AvtookoException(AvtookoException.NETWORK_WRONG_RESPONSE);
                        }

                        // Arrays, primitives and JsonNull all reach this line, because only an
                        // object body is rejected above.
                        return response.body();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // doOnError only observes the error, so the same throwable still reaches
                        // the subscriber's onError after logging.
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                });
    }
}
