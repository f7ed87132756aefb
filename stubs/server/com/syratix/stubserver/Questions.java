/*
 * Stand-in for the game's server (a game's server is not rebuilt): the bank of true/false
 * questions that the stand-in GameServer deals out, each with its answer and the narrative shown
 * after it is answered.
 */
package com.syratix.stubserver;

import java.util.List;

public final class Questions {

    public record Question(String statement, boolean answer, String narrative) {
    }

    public static final List<Question> BANK = List.of(
            q("Water boils at 100 degrees Celsius at sea level.", true, "Yes: at sea level water boils at 100 C."),
            q("The Sun is a planet.", false, "No: the Sun is a star."),
            q("A spider has eight legs.", true, "Yes: spiders have eight legs."),
            q("The Pacific is the largest ocean on Earth.", true, "Yes: the Pacific is the largest ocean."),
            q("Bats are birds.", false, "No: bats are mammals."),
            q("There are seven continents.", true, "Yes: there are seven continents."),
            q("Sound travels faster than light.", false, "No: light is far faster than sound."),
            q("A triangle has three sides.", true, "Yes: a triangle has three sides."),
            q("The chemical symbol for gold is Ag.", false, "No: gold is Au; Ag is silver."),
            q("Mount Everest is the highest mountain above sea level.", true, "Yes: Everest is the highest."),
            q("The human heart has four chambers.", true, "Yes: two atria and two ventricles."),
            q("Mars is known as the Red Planet.", true, "Yes: iron oxide makes Mars look red."),
            q("Ice is denser than liquid water.", false, "No: ice floats because it is less dense."),
            q("A hexagon has eight sides.", false, "No: a hexagon has six sides."),
            q("Diamonds are made of carbon.", true, "Yes: diamond is a form of carbon."),
            q("The Moon has its own light.", false, "No: the Moon reflects sunlight."),
            q("Venus is the closest planet to the Sun.", false, "No: Mercury is the closest."),
            q("An octopus has three hearts.", true, "Yes: an octopus has three hearts."),
            q("Sharks are mammals.", false, "No: sharks are fish."),
            q("One kilometre is 1000 metres.", true, "Yes: kilo means one thousand."));

    private Questions() {
    }

    private static Question q(String statement, boolean answer, String narrative) {
        return new Question(statement, answer, narrative);
    }
}
