/* Stand-in for simple-fb (not served on Maven Central; sign-in service): plain stand-in, not a
 * rebuild. */
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Photo;

import java.util.List;

public abstract class OnPhotosListener extends OnActionListener<List<Photo>> {
}
