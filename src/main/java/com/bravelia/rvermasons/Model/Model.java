/*
 * Gson target for a plain reply carrying success, status and message as strings; status and
 * message also have setters, while success can only be read from outside the package, because its
 * field is package-private.
 */
package com.bravelia.rvermasons.Model;

import com.google.gson.annotations.SerializedName;

public class Model {
    @SerializedName("success")
    String success;

    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    public String getSuccess() {
        return success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
