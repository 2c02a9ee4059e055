package com.valsavio.android.games.messaging;

import com.valsavio.android.IDisposable;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Tracks an outstanding request. Once the request is complete, it will dispose itself.
 * @param <T> On return the Observer will be completed with a response of this type.
 */
public class RequestContext<T> implements IDisposable {
	private IMessageProtocol mProtocol;
	private Class<T> mResponseType;
	private BehaviorSubject<T> mResponseSubject;

	/**
	 * Creates a new request context for an outgoing request.
	 * @param responseType The type that the response will be deserialized to.
	 * @param protocol The protocol in use by the bridge for deserialization.
     */
	public RequestContext(Class<T> responseType, IMessageProtocol protocol) {
		mResponseSubject = BehaviorSubject.create();
		mResponseType = responseType;
		mProtocol = protocol;
	}

	/**
	 * Returns an error on the response subject and disposes this request context.
	 * @param error The error to return.
     */
	private void returnError(ErrorData error) {
		// The error is emitted before dispose, while the subject is still live.
		mResponseSubject.onError(ErrorMessageException.create(error));
		dispose();
	}

	@Override
	public void dispose() {
		// The request is complete and won't need the serializer anymore.
		mProtocol = null;
	}

	/**
	 * Returns an error on the response subject and disposes this request context.
	 * @param message The message containing the error payload.
	 * @see #returnError(ErrorData)
     */
	public void handleError(ErrorMessage message) {
		returnError(message.getData());
	}

	/**
	 * Handles a response payload and returns it to the response subject.
	 * @param message The response containing the payload.
     */
	public void handleResponse(ResponseMessage message) {
		T data;
		try {
            data = mProtocol.deserializeData(message, mResponseType);
		} catch (Exception ex) {
			returnError(ErrorData.createServerError());
			return;
		}

		// For non-void types, a missing or null result counts as a server error. Void requests
		// expect no payload.
		if (mResponseType != void.class && data == null) {
			returnError(ErrorData.createServerError());
			return;
		}

		// Void responses complete without emitting a value.
		if (data != null) {
			mResponseSubject.onNext(data);
		}

		mResponseSubject.onCompleted();
		dispose();
	}

	/**
	 * The observable that will return the response.
	 * @return The observable.
     */
	public Observable<T> response() {
		// asObservable hides the subject, so callers can subscribe but cannot push values or
		// terminate it.
		return mResponseSubject.asObservable();
	}
}
