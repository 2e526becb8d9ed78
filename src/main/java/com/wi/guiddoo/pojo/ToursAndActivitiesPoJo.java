/*
 * Holds the display data for one tour or activity listing: images, title, tour id and name,
 * currency, rating, price, web view URL, provider logo, distance, minimum adult and maximum person
 * counts, and a discount. Each overloaded constructor fills a different subset of fields. Any
 * field a constructor skips keeps its default, which is null for the object fields and 0 for
 * discount. Latitude and Longitude are set only through their setters, since no constructor takes
 * them. The getters and setters read and write the fields directly with no checks.
 */
package com.wi.guiddoo.pojo;

public class ToursAndActivitiesPoJo {

	String imageURL = null;
	String Title = null;
	String TourId = null;
	String TourName = null;
	String Currency = null;
	Float Rating = null;
	String webViewURL = null;
	String resourceImage = null;
	String Price = null;
	String isFromViator = null;
	String providerLogo = null;
	Double Latitude = null;
	Double Longitude = null;
	String distance;
	String Minimum_Adults = null;
	String Max_Person = null;
	/**
	 * This is a primitive int, so it reads 0 rather than null when no constructor or setter has
	 * set it.
	 */
	int discount;

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	/**
	 * Fills only the image, title, currency, rating, web view URL, resource image and price; every
	 * other field stays null.
	 */
	public ToursAndActivitiesPoJo(String URL, String title, String currency,
			Float rating, String webviewurl, String resImage, String price,
			String isFromViator, String providerLogo) {
		this.imageURL = URL;
		this.Title = title;
		this.Currency = currency;
		this.Rating = rating;
		this.webViewURL = webviewurl;
		this.resourceImage = resImage;
		this.Price = price;
	}

	public ToursAndActivitiesPoJo(String URL, String TourId, String TourName,
			String title, String currency, Float rating, String webviewurl,
			String resImage, String price, String Minimum_Adults,
			String isFromViator, String providerLogo, String distance) {
		this.imageURL = URL;
		this.Title = title;
		this.TourId = TourId;
		this.TourName = TourName;
		this.Currency = currency;
		this.Rating = rating;
		this.webViewURL = webviewurl;
		this.resourceImage = resImage;
		this.Price = price;
		this.Minimum_Adults = Minimum_Adults;
		this.isFromViator = isFromViator;
		this.providerLogo = providerLogo;
		this.distance = distance;
	}

	/**
	 * Takes the rating as a primitive float and boxes it into the Float field, so this overload
	 * never stores a null rating.
	 */
	public ToursAndActivitiesPoJo(String photoURL, String title,
			String currency, float reviewAverageScore, String url,
			String resourceImage2, String price) {

		this.imageURL = photoURL;
		this.Title = title;
		this.Currency = currency;
		this.webViewURL = url;
		this.resourceImage = resourceImage2;
		this.Price = price;
		this.Rating = reviewAverageScore;
	}

	/**
	 * This is the only constructor that sets Max_Person. It has the same parameter count as the
	 * next overload, but it takes max_person as a String before isFromViator, while the next one
	 * ends with an int discount. The argument types therefore decide which constructor runs.
	 */
	public ToursAndActivitiesPoJo(String imageUrl, String tourId,
			String tourName, String title, String currency, Float rating,
			String website, String resImage, String price,
			String minimum_Adults, String max_person, String isFromViator,
			String providerLogo, String distance) {

		this.imageURL = imageUrl;
		this.Title = title;
		this.TourId = tourId;
		this.TourName = tourName;
		this.Currency = currency;
		this.Rating = rating;
		this.webViewURL = website;
		this.resourceImage = resImage;
		this.Price = price;
		this.Minimum_Adults = minimum_Adults;
		this.Max_Person = max_person;
		this.isFromViator = isFromViator;
		this.providerLogo = providerLogo;
		this.distance = distance;
	}

	public ToursAndActivitiesPoJo() {
	}

	/**
	 * This is the only constructor that sets discount, and it leaves Max_Person null.
	 */
	public ToursAndActivitiesPoJo(String imageUrl, String tourId,
			String tourName, String title, String currency, Float rating,
			String website, String resImage, String price,
			String minimum_adults, String isFromViator, String providerLogo,
			String distance, int discount) {

		this.imageURL = imageUrl;
		this.Title = title;
		this.TourId = tourId;
		this.TourName = tourName;
		this.Currency = currency;
		this.Rating = rating;
		this.webViewURL = website;
		this.resourceImage = resImage;
		this.Price = price;
		this.Minimum_Adults = minimum_adults;
		this.isFromViator = isFromViator;
		this.providerLogo = providerLogo;
		this.distance = distance;
		this.discount = discount;

	}

	public String getMax_Person() {
		return Max_Person;
	}

	public void setMax_Person(String max_Person) {
		Max_Person = max_Person;
	}

	public String getMinimum_Adults() {
		return Minimum_Adults;
	}

	public void setMinimum_Adults(String minimum_Adults) {
		Minimum_Adults = minimum_Adults;
	}

	public String getTourId() {
		return TourId;
	}

	public void setTourId(String tourId) {
		TourId = tourId;
	}

	public String getTourName() {
		return TourName;
	}

	public void setTourName(String tourName) {
		TourName = tourName;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	/**
	 * May return null when the object came from the no-argument constructor or was given a null
	 * rating, so unboxing the result to a float would throw NullPointerException.
	 */
	public Float getRating() {
		return Rating;
	}

	public void setRating(Float rating) {
		Rating = rating;
	}

	public String getWebViewURL() {
		return webViewURL;
	}

	public void setWebViewURL(String webViewURL) {
		this.webViewURL = webViewURL;
	}

	public String getResourceImage() {
		return resourceImage;
	}

	public void setResourceImage(String resourceImage) {
		this.resourceImage = resourceImage;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getIsFromViator() {
		return isFromViator;
	}

	public void setIsFromViator(String isFromViator) {
		this.isFromViator = isFromViator;
	}

	public String getProviderLogo() {
		return providerLogo;
	}

	public void setProviderLogo(String providerLogo) {
		this.providerLogo = providerLogo;
	}

	/**
	 * Both coordinates return null until their setters are called.
	 */
	public Double getLatitude() {
		return Latitude;
	}

	public void setLatitude(Double latitude) {
		Latitude = latitude;
	}

	public Double getLongitude() {
		return Longitude;
	}

	public void setLongitude(Double longitude) {
		Longitude = longitude;
	}

	/**
	 * Distance is kept as a String, so a caller has to parse it before any numeric comparison.
	 */
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

}
