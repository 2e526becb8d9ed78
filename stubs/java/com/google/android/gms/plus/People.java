/* Stand-in for Google Play Services plus (not served on Maven Central; sign-in service): plain
 * stand-in, not a rebuild. The signed-in person is the one the stub settings name:
 *   stub.google.name   (default "Guest Traveller")
 *   stub.google.id     (default "100000000000000000001")
 *   stub.google.image  (default "https://media.example/profile.jpg")
 *   stub.google.gender (default 0; 0 male, 1 female, 2 other) */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class People {

    People() {
    }

    /** Null while the client is not connected. */
    public Person getCurrentPerson(GoogleApiClient client) {
        if (!client.isConnected()) {
            return null;
        }
        return new Person(System.getProperty("stub.google.id", "100000000000000000001"),
                System.getProperty("stub.google.name", "Guest Traveller"),
                System.getProperty("stub.google.image", "https://media.example/profile.jpg"),
                Integer.parseInt(System.getProperty("stub.google.gender", "0")));
    }
}
