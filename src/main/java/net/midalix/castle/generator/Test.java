package net.midalix.castle.generator;

import java.util.Random;

public class Test {

    public static void main(String[] args) {
        System.out.println("test");
        var castle = new Castle(5, 5);
        // An unseeded Random gives a different castle every run.
        castle.generate(new Random());
        for (var layer : castle.getLayers()) {
            for (int j = 0; j < castle.getHeight(); j++) {
                for (int i = 0; i < castle.getWidth(); i++) {
                    // The grid is indexed [column][row], so the outer j loop prints one row per
                    // line.
                    var node = layer.getGrid()[i][j];
                    // A node with several flags prints only the first match.
                    if (node.isTower()) {
                        System.out.print("T");
                    } else if (node.isWalk()) {
                        System.out.print("W");
                    } else if (node.isHallway()) {
                        System.out.print("H");
                    } else {
                        System.out.print("-");
                    }
                }
                System.out.println();
            }
            System.out.println();
        }
    }

}
