/*
 * Maps category keys to fixed, ordered lists of item names, built once when the class loads. Each
 * item name starts with its list's prefix, such as animals_, or items_ for house items.
 * getItemsInCategory returns the stored list itself, so a caller that changes it changes what
 * later calls see.
 */
package example.com.flashcards;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryConst {
    public static final String CATEGORY_ANIMALS = "animals";
    public static final String CATEGORY_VEHICLES = "vehicles";
    public static final String CATEGORY_FOOD = "food";
    public static final String CATEGORY_INSTRUMENTS = "instruments";
    public static final String CATEGORY_HOUSE_ITEMS = "items";
    public static final String CATEGORY_MIX = "mix";
    public static final String CATEGORY_NUMBERS = "numbers";
    public static final String CATEGORY_COLORS = "colors";

    /**
     * Keys registered: animals, vehicles, food, instruments, items and mix; colors and numbers
     * have constants but no entry, so getItemsInCategory returns null for them.
     */
    private static Map<String, List<String>> sCategoryToItems;

    static {
        sCategoryToItems = new HashMap<>();

        // Animals, vehicles, food, instruments and house items have twelve entries each.
        List<String> animals = new ArrayList<>();
        animals.add("animals_bear");
        animals.add("animals_chicken");
        animals.add("animals_cow");
        animals.add("animals_dog");
        animals.add("animals_elephant");
        animals.add("animals_fox");
        animals.add("animals_frog");
        animals.add("animals_giraffe");
        animals.add("animals_lion");
        animals.add("animals_monkey");
        animals.add("animals_pig");
        animals.add("animals_tiger");
        sCategoryToItems.put(CATEGORY_ANIMALS, animals);

        List<String> vehicles = new ArrayList<>();
        vehicles.add("vehicles_bike");
        vehicles.add("vehicles_boat");
        vehicles.add("vehicles_bus");
        vehicles.add("vehicles_car");
        vehicles.add("vehicles_helicopter");
        vehicles.add("vehicles_motorbike");
        vehicles.add("vehicles_plane");
        vehicles.add("vehicles_police_car");
        vehicles.add("vehicles_space_ship");
        vehicles.add("vehicles_tractor");
        vehicles.add("vehicles_train");
        vehicles.add("vehicles_truck");
        sCategoryToItems.put(CATEGORY_VEHICLES, vehicles);

        List<String> food = new ArrayList<>();
        food.add("food_ananas");
        food.add("food_apple");
        food.add("food_banana");
        food.add("food_broccoli");
        food.add("food_carrot");
        food.add("food_corn");
        food.add("food_orange");
        food.add("food_paprika");
        food.add("food_pear");
        food.add("food_potato");
        food.add("food_strawberry");
        food.add("food_tomato");
        sCategoryToItems.put(CATEGORY_FOOD, food);

        List<String> instruments = new ArrayList<>();
        instruments.add("instruments_clarinet");
        instruments.add("instruments_drums");
        instruments.add("instruments_flute");
        instruments.add("instruments_guitar");
        instruments.add("instruments_maracas");
        instruments.add("instruments_piano");
        instruments.add("instruments_saxophone");
        instruments.add("instruments_tambourine");
        instruments.add("instruments_triangle");
        instruments.add("instruments_trumpet");
        instruments.add("instruments_violin");
        instruments.add("instruments_xylophone");
        sCategoryToItems.put(CATEGORY_INSTRUMENTS, instruments);

        List<String> items = new ArrayList<>();
        items.add("items_alarm_clock");
        items.add("items_door_bell");
        items.add("items_fan");
        items.add("items_grass_clipper");
        items.add("items_microwave");
        items.add("items_mixer");
        items.add("items_shower");
        items.add("items_toilet");
        items.add("items_tv");
        items.add("items_vacuum_cleaner");
        items.add("items_washing_machine");
        items.add("items_water");
        sCategoryToItems.put(CATEGORY_HOUSE_ITEMS, items);

        // Colors and numbers are built only to be copied into the mix list below.
        List<String> colors = new ArrayList<>();
        colors.add("colors_black");
        colors.add("colors_white");
        colors.add("colors_yellow");
        colors.add("colors_pink");
        colors.add("colors_blue");
        colors.add("colors_green");
        colors.add("colors_purple");
        colors.add("colors_red");

        // Numbers are in counting order, so index 0 holds numbers_one and index 9 holds
        // numbers_ten.
        List<String> numbers = new ArrayList<>();
        numbers.add("numbers_one");
        numbers.add("numbers_two");
        numbers.add("numbers_three");
        numbers.add("numbers_four");
        numbers.add("numbers_five");
        numbers.add("numbers_six");
        numbers.add("numbers_seven");
        numbers.add("numbers_eight");
        numbers.add("numbers_nine");
        numbers.add("numbers_ten");

        // Mix holds the lists in the order animals, food, vehicles, instruments, items, colors,
        // numbers: 12 × 5 + 8 + 10 = 78 names, with animals at indices 0–11, food at 12–23 and
        // vehicles at 24–35. addAll copies the elements, so mix does not follow later changes to
        // the source lists.
        List<String> mixItems = new ArrayList<>();
        mixItems.addAll(animals);
        mixItems.addAll(food);
        mixItems.addAll(vehicles);
        mixItems.addAll(instruments);
        mixItems.addAll(items);
        mixItems.addAll(colors);
        mixItems.addAll(numbers);

        sCategoryToItems.put(CATEGORY_MIX, mixItems);
    }

    /**
     * Uses HashMap.get, so an unknown key or null gives null rather than an empty list.
     */
    public static List<String> getItemsInCategory(String category) {
        return sCategoryToItems.get(category);
    }
}
