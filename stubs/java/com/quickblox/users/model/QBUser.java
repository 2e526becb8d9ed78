/* Stand-in for the QuickBlox Android SDK (not served on Maven Central): a chat user account, its
   numeric id, login and password. */
package com.quickblox.users.model;

public class QBUser {

    private Integer id;
    private String login;
    private String password;

    public QBUser() {
    }

    public QBUser(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
