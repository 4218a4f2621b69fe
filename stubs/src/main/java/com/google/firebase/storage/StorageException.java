// Stand-in for com.google.firebase.storage.StorageException (Firebase Storage, not served here).
package com.google.firebase.storage;

import com.google.android.gms.common.api.Status;
import com.google.firebase.FirebaseException;

import java.io.FileNotFoundException;

public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;
    public static final int ERROR_BUCKET_NOT_FOUND = -13011;
    public static final int ERROR_PROJECT_NOT_FOUND = -13012;
    public static final int ERROR_QUOTA_EXCEEDED = -13013;
    public static final int ERROR_NOT_AUTHENTICATED = -13020;
    public static final int ERROR_NOT_AUTHORIZED = -13021;
    public static final int ERROR_RETRY_LIMIT_EXCEEDED = -13030;
    public static final int ERROR_INVALID_CHECKSUM = -13031;
    public static final int ERROR_CANCELED = -13040;

    private final int errorCode;

    StorageException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public static StorageException fromException(Throwable e) {
        if (e instanceof StorageException) {
            return (StorageException) e;
        }
        if (e instanceof FileNotFoundException) {
            return new StorageException(ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.", e);
        }
        return new StorageException(ERROR_UNKNOWN, "An unknown error occurred, please check the HTTP result code and inner exception for server response.", e);
    }

    public static StorageException fromErrorStatus(Status status) {
        int code = status.isCanceled() ? ERROR_CANCELED : status.getStatusCode() == 15 ? ERROR_RETRY_LIMIT_EXCEEDED : ERROR_UNKNOWN;
        return new StorageException(code, String.valueOf(status.getStatusMessage()), null);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Gives 404 for a missing object and 0 otherwise here, since no HTTP request is made; Firebase
     * gives the server's HTTP status.
     */
    public int getHttpResultCode() {
        return errorCode == ERROR_OBJECT_NOT_FOUND ? 404 : 0;
    }

    public boolean getIsRecoverableException() {
        return false;
    }
}
