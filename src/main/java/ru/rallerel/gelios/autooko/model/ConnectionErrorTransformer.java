/*
 * Rx transformer that turns transport failures and unsuccessful Retrofit responses into
 * AvtookoException with a network code, and passes successful responses through unchanged. The
 * onErrorResumeNext stage rethrows instead of returning a fallback, so the stream still ends in
 * onError, but with a classified exception. The map stage then checks each emitted Response.
 * ErrorTransformerForArrays composes this before it reads any body.
 */
package ru.rallerel.gelios.autooko.model;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

/**
 * Bounding T by the raw Response type gives access to code(), isSuccessful() and errorBody()
 * whatever the body type is.
 */
public class ConnectionErrorTransformer<T extends Response> implements Observable.Transformer<T, T> {
    @Override
    public Observable<T> call(Observable<T> source) {
        return source
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                    @Override
                    public Observable<? extends T> call(Throwable throwable) {
                        // RxJava catches an exception thrown inside the resume function and sends
                        // it downstream as onError, so the original error is replaced rather than
                        // swallowed.
                        if (throwable instanceof UnknownHostException) {
                            throw new AvtookoException(AvtookoException.NETWORK_UNKNOWN_HOST_EXCEPTION, "Connection fail. Check internet.");
                        } else if (throwable instanceof SocketTimeoutException) {
                            throw new AvtookoException(AvtookoException.NETWORK_SOCKET_TIMEOUT_EXCEPTION, "Timeout error. Connection fail. Check internet.");
                        } else if (throwable instanceof SocketException) {
                            throw new AvtookoException(AvtookoException.NETWORK_SOCKET_EXCEPTION, "Connection fail. Check internet.");
                        } else if (throwable instanceof MalformedJsonException) {
                            throw new AvtookoException(AvtookoException.NETWORK_MALFORMED_JSON_EXCEPTION, "Not json in response.");
                        } else if (throwable instanceof JsonSyntaxException) {
                            throw new AvtookoException(AvtookoException.NETWORK_JSON_SYNTAX_EXCEPTION, "Not json in response.");
                        } else
                            throw new RuntimeException(throwable);
                    }
                })
                .map(new Func1<T, T>() {
                    @Override
                    public T call(T result) {
                        // Retrofit counts codes 200–299 as successful, and those responses reach
                        // the return below untouched.
                        if (!result.isSuccessful()) {
                            int errorCode;
                            // For example, 404 becomes NETWORK_BAD_REQUEST (400), 403 becomes
                            // NETWORK_UNAUTHORIZED (401), and 500 or 502 fall to NETWORK_UNKNOWN
                            // (501).
                            switch (result.code()) {
                                case HttpURLConnection.HTTP_BAD_REQUEST:
                                case HttpURLConnection.HTTP_NOT_FOUND:
                                case HttpURLConnection.HTTP_BAD_METHOD:
                                    errorCode = AvtookoException.NETWORK_BAD_REQUEST;
                                    break;
                                case HttpURLConnection.HTTP_UNAUTHORIZED:
                                case HttpURLConnection.HTTP_FORBIDDEN:
                                    errorCode = AvtookoException.NETWORK_UNAUTHORIZED;
                                    break;
                                default:
                                    errorCode = AvtookoException.NETWORK_UNKNOWN;
                                    break;
                            }

                            String errorMsg;
                            try {
                                // The whole raw error body becomes the exception message. If
                                // reading it fails, a fixed text is used so the exception can
                                // still be built.
                                errorMsg = result.errorBody().string();
                            } catch (IOException e) {
                                errorMsg = "unknown error";
                            }

                            // The map operator catches this throw and routes it to onError, ending
                            // the stream.
                            throw new AvtookoException(errorCode, errorMsg);
                        }

                        return result;
                    }
                });
    }
}
