/*
 * Turns five star ImageViews into a 1-to-5 rating control. The constructor attaches itself as the
 * click listener to each star, in the order of ids. A tap maps the star's position to a rating and
 * redraws the stars. The Listener is told about a change only when it came from a tap, never from
 * setRating.
 */
package com.zalnono.vanilla.ui.rate;

import android.view.View;
import android.widget.ImageView;

import com.zalnono.vanilla.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RatingBarController implements View.OnClickListener {

  /**
   * The list position defines the rating: the star at index 0 means 1, and the star at index 4
   * means 5.
   */
  private static final List<Integer> ids =
          Arrays.asList(
                  R.id.vote_star_one,
                  R.id.vote_star_two,
                  R.id.vote_star_three,
                  R.id.vote_star_four,
                  R.id.vote_star_five);

  private final List<ImageView> stars = new ArrayList<>();
  private final Listener listener;
  private int rating = 0;

  public interface Listener {
    void onRatingChangedByUser(int newRating);
  }

  public RatingBarController(View ratingContainer, Listener listener) {
    for (Integer id : ids) {
      ImageView star = ratingContainer.findViewById(id);
      star.setOnClickListener(this);
      stars.add(star);
    }
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    // A view whose id is not in the list gives index -1 and rating 0, which setRating rejects.
    int index = ids.indexOf(v.getId());
    int newRating = index + 1;
    if (setRating(newRating) && listener != null) {
      listener.onRatingChangedByUser(newRating);
    }
  }

  public int getRating() {
    return rating;
  }

  /**
   * Returns true only for a positive value that differs from the current one; 0 or a repeat of the
   * current rating leaves the stars untouched.
   */
  public boolean setRating(int newRating) {
    if (newRating > 0 && rating != newRating) {
      rating = newRating;
      updateStarViews();
      return true;
    }
    return false;
  }

  private void updateStarViews() {
    for (int i = 0; i < stars.size(); i++) {
      // Stars before the rating are red and the rest grey; for rating 3, indices 0 to 2 are red
      // and 3 to 4 grey.
      int drawableId =
              i < rating ? R.drawable.ic_rating_star_red_48dp : R.drawable.ic_rating_star_grey;
      stars.get(i).setImageResource(drawableId);
    }
  }
}
