/*
 * Passes server replies obtained through Responses to each parser and checks single values where
 * the screens later read them. Some parsers report only success and leave their results in shared
 * static state: LocalData, FragmentUtil.city and FragmentUtil.BMGToursList. The tests read those
 * back, and BMGToursList is cleared before use. Other parsers return lists whose order is checked,
 * such as currency rates in the order the pairs were asked and weather days counted from today.
 */
package com.wi.guiddoo.parsing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wi.guiddoo.entity.AttractionEntity;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.entity.CityData;
import com.wi.guiddoo.entity.GuiddooPlacesOfInterest;
import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.entity.MyBookingsEntity;
import com.wi.guiddoo.pojo.InformationCurrencyEntity;
import com.wi.guiddoo.pojo.InformationWeatherPoJo;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.LocalData;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.host.DeviceRunner;

/** Each response's values land where the screens read them: a key read wrong or a value put in the wrong place fails here. */
@RunWith(DeviceRunner.class)
public class ParsedValuesTest {

    @Test
    public void cityNamesKeepTheirIdsAndViatorFlags() throws Exception {
        // The return value is ignored; the parsed names end up in the LocalData singleton.
        GetCityNamesParsing.getAllCityNames(Responses.get("http://www.cityguide.example/WebServicepublished1/Service.svc/GetCityNames"));
        LocalData local = LocalData.getInstance();
        // CITY_NAMES and isFromViator are parallel arrays, matched index by index, while
        // CITY_ID_MAP and CITY_FROM_VIATOR hold the same data keyed by city name.
        assertArrayEquals(new String[] {"Dubai", "Mamallapuram", "Rome"}, local.CITY_NAMES);
        assertArrayEquals(new Boolean[] {false, false, true}, local.isFromViator);
        assertEquals("101", local.CITY_ID_MAP.get("Mamallapuram"));
        assertEquals(true, local.CITY_FROM_VIATOR.get("Rome"));
    }

    @Test
    public void cityDataBuildsRecommendationsLocationsAttractionsAndKeySights() throws Exception {
        // The city's whole tree ends up in the static FragmentUtil.city. Recommendations hold
        // locations, locations hold categories, and categories hold attractions with their key
        // sights, as well as location key sights.
        assertTrue(TopRecomendationParsing.cityDataParsing(Responses.data("cities/Dubai.json")));
        CityData city = FragmentUtil.city;
        assertEquals("United Arab Emirates", city.getCountry());
        // Reading the last entry checks that the places of interest keep the reply's order right
        // to the end.
        assertEquals("https://media.example/icons/shopping.png", city.placesOfInterest.get(city.placesOfInterest.size() - 1).getIcon_Path());
        assertEquals(2, city.recomendation.size());
        LocationEntity burj = city.recomendation.get(0).location.get(0);
        assertEquals(25.1972, burj.getLatitude(), 1e-9);
        assertEquals("https://media.example/dubai/burj-khalifa.mp3", burj.getAudio_Path());
        LocationEntity creek = city.recomendation.get(0).location.get(1);
        // IsFromViator stays a string on LocationEntity, so it is compared with "false", not with
        // a Boolean.
        assertEquals("false", creek.getIsFromViator());
        AttractionEntity abra = creek.categories.get(0).attractionsEntity.get(0);
        assertEquals("Abra Ride", abra.getAttraction_Name());
        assertEquals("Omar", abra.getGuides());
        assertEquals("Bur Dubai Abra Station", abra.keySights.get(0).getKeysite_Name());
        assertEquals("Al Fahidi Historical District", creek.categories.get(1).locationKeySight.get(0).getLocation_Name());
        assertEquals("Jumeirah Mosque", city.recomendation.get(1).location.get(0).getLocation_Name());
    }

    @Test
    public void placesOfACategoryWithTheirReviewsImagesAndTimings() throws Exception {
        String response = Responses.placesOfInterest("464");
        // Categories are compared as sets, so this test does not fix their order.
        assertEquals(new HashSet<>(Arrays.asList("Restaurants", "Spa", "NightLife", "Malls")),
                new HashSet<>(PlacesOfInterestCategories.getCategories(response)));
        // The second argument picks which category array of the reply is read; both restaurants
        // come back in reply order.
        List<GuiddooPlacesOfInterest> places = GuiddooRestaurantParsing.getPlacesOfInterestData(response, "Restaurants");
        assertEquals(2, places.size());
        GuiddooPlacesOfInterest camp = places.get(0);
        assertEquals("Al Sahra Camp Kitchen", camp.getPlaceofInterst());
        assertEquals("4.5", camp.getRating());
        assertEquals(55.2425, camp.getLongitude(), 1e-9);
        assertEquals("Arabic, Emirati", camp.getCuisine());
        assertEquals("Rahul M.", camp.reviews.get(1).getReviewer_name());
        assertEquals("https://media.example/dubai/al-sahra-camp-kitchen-1.jpg", camp.thumbnailPath.get(0).getImagePath());
        assertEquals("07:00 PM - 11:30 PM", camp.timings.get(0).getTimings());
    }

    // Prices show $ for USD, the rupee sign for INR and any other code as it is.
    @Test
    public void toursWithPriceSymbolsAndTheirNestedLists() throws Exception {
        // BMGToursList is a static list shared across tests, so it is emptied first; leftover
        // tours would shift every index checked below.
        FragmentUtil.BMGToursList.clear();
        assertTrue(BMGToursandActivities.getBMGToursandActivitiesdata(Responses.tours()));
        List<String> symbols = new ArrayList<>();
        for (BMGToursandActivitiesEntity tour : FragmentUtil.BMGToursList) {
            symbols.add(tour.getCurrency());
        }
        // One symbol per tour, in reply order: USD becomes $, INR becomes the rupee sign, and AED
        // and EUR stay as codes.
        assertEquals(Arrays.asList("$", "AED", "$", "\u20b9", "EUR"), symbols);
        BMGToursandActivitiesEntity safari = FragmentUtil.BMGToursList.get(0);
        assertEquals("65", safari.getAdultPrice());
        assertEquals("Chris B.", safari.bmgTourReviews.get(0).getName());
        assertEquals("Heritage Desert Drives", safari.bmgTourVendors.get(1).getVendorName());
        BMGToursandActivitiesEntity cruise = FragmentUtil.BMGToursList.get(1);
        // The cruise has seven days, each with its own time slots. tourObjJSONMap keeps each
        // tour's raw JSON keyed by its id string, here 9002.
        assertEquals(7, cruise.bmgTourDay.size());
        assertEquals("08:00 PM", cruise.bmgTourDay.get(1).bmgTourTime.get(0).getFromTime());
        assertEquals("Dhow Cruise Dinner, Dubai Marina", BMGToursandActivities.tourObjJSONMap.get("9002").getString("TourName"));
    }

    @Test
    public void bookingsOfTheSignedInUser() throws Exception {
        List<MyBookingsEntity> bookings = MyBookingsParsing.getMyBookings(Responses.get(
                "http://www.travelguide.example/WebServicepublished1/Tour_Service.svc/Getbookingdetails/alex.traveller@mail.example"));
        // Fields stay strings as sent: the status is "true" or "false", and the amount keeps its
        // decimal form, 175.0.
        assertEquals(2, bookings.size());
        MyBookingsEntity safari = bookings.get(0);
        assertEquals("Desert Safari with BBQ Dinner", safari.getTour_name());
        assertEquals("true", safari.getStatus());
        assertEquals("2017-03-10", safari.getDate());
        assertEquals("03:00 PM", safari.getTime());
        assertEquals("2", safari.getAdults());
        assertEquals("1", safari.getChild());
        assertEquals("175.0", safari.getAmount());
        assertEquals("USD", safari.getCurrency());
        assertEquals("false", bookings.get(1).getStatus());
    }

    // InformationCurrency reads the rate of the n-th "to" currency at position n.
    @Test
    public void currencyRatesInTheOrderOfTheAskedPairs() throws Exception {
        // The pairs are URL-encoded into the query, and the returned list follows their order: INR
        // to USD, then INR to itself, then INR to EUR.
        String pairs = URLEncoder.encode("\"INRUSD\",\"INRINR\",\"INREUR\"", "UTF-8");
        List<InformationCurrencyEntity> rates = InformationCurrencyParsing.storeCurrencyRates(Responses.get(
                "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.xchange%20where%20pair%20in%20("
                + pairs + ")&format=json&diagnostics=true&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys&callback="));
        assertEquals(3, rates.size());
        assertEquals(1 / 67.5, Double.parseDouble(rates.get(0).getRate()), 1e-6);
        // A currency converted to itself must come out as exactly 1, hence the zero tolerance; the
        // other rates allow 1e-6.
        assertEquals(1, Double.parseDouble(rates.get(1).getRate()), 0);
        assertEquals(0.9423 / 67.5, Double.parseDouble(rates.get(2).getRate()), 1e-6);
    }

    @Test
    public void weatherGivesDateDayAndHighOfEachForecastDay() throws Exception {
        List<InformationWeatherPoJo> days = InformationWeatherParsing.parseWeatherResponse(Responses.get(Responses.weatherUrl("Dubai", "Emirates")));
        assertEquals(5, days.size());
        // The expected strings are built from today's date with US-locale patterns, so index 1 is
        // tomorrow on whatever day the test runs.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        assertEquals(tomorrow.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)), days.get(1).getDate());
        assertEquals(tomorrow.format(DateTimeFormatter.ofPattern("EEE", Locale.US)), days.get(1).getDay());
        // The high temperature is parsed to an int.
        assertEquals(86, days.get(1).getHighTemp());
    }
}
