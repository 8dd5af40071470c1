/*
 * Moshi adapter that builds a User from a parsed UserJson, copying id and avatar across and
 * mapping fname and lname onto the first and last name fields.
 */
package com.ixvelio.gurool.service.model.BusEvent;

import com.ixvelio.gurool.service.model.Phone;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.service.model.json.UserJson;
import com.squareup.moshi.FromJson;

public class UserAdapter {

    @FromJson
    User userFromJson(UserJson jsonUser){
        User user = new User();
        user.id = jsonUser.id;
        user.firstName = jsonUser.fname;
        user.lastName = jsonUser.lname;
        // A Phone is created on every call, whatever the JSON phone holds.
        user.phone = new Phone();
        user.phone.setNumberForServer(jsonUser.phone);
        user.avatar = jsonUser.avatar;
        return user;
    }
}
