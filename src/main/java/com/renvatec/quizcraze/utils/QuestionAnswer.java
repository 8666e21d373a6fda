/*
 * Holds a fixed quiz bank as three public static arrays that are read together by index: entry i
 * of question, row i of choices and entry i of correctAnswer describe one question. There are
 * twenty questions, each with four choices. The correct answer is stored as text rather than as a
 * position, so it is found by matching a choice string against it.
 */
package com.renvatec.quizcraze.utils;

public class QuestionAnswer {

  /**
   * Question texts; their order sets the index used by the other two arrays, so adding, removing
   * or reordering an entry needs the same change in choices and correctAnswer.
   */
  public static String question[] = {
      "Who is the father of Computers?",
      "What is the full form of CPU?",
      "Which of the following language does the computer understand?",
      "Which of the following computer language is written in binary codes only?",
      "'OS' computer abbreviation usually means ?",
      "'.MOV' extension refers usually to what kind of file?",
      "In which decade was the SPICE simulator introduced?",
      "Which is a type of Electrically-Erasable Programmable Read-Only Memory?",
      "'.MPG' extension refers usually to what kind of file?",
      "Who developed Yahoo?",
      "What does VVVF stand for?",
      "What frequency range is the High Frequency band?",
      "The first step to getting output from a laser is to excite an active medium. What is this process called?",
      "What is the relationship between resistivity r and conductivity s?",
      "Which motor is NOT suitable for use as a DC machine?",
      "A given signal's second harmonic is twice the given signal's __________ frequency...?",
      "In which year was MIDI(Musical Instrument Digital Interface) introduced?",
      "What does the term PLC stand for?",
      "When measuring the characteristics of a small-signal amplifier, say for a radio receiver, one might be concerned with its Noise...?",
      "'DB' computer abbreviation usually means ?"
  };

  /**
   * Four options per question, in display order; the correct one sits in a different slot from row
   * to row, for example second (index 1) in row 0 and third (index 2) in row 1. Whitespace counts,
   * so the leading space in row 1's second choice is part of that string.
   */
  public static String choices[][] = {
      {"James Gosling", "Charles Babbage", "Dennis Ritchie", "Bjarne Stroustrup"},
      {"Computer Processing Unit", " Computer Principle Unit", "Central Processing Unit", "Control Processing Unit"},
      {"Computer understands only C Language", "Computer understands only Assembly Language", "Computer understands only Binary Language", "Computer understands only BASIC"},
      {"pascal", "machine language", "C", "C#"},
      {"Order of Significance", "Open Software", "Operating System", "Optical Sensor"},
      {"Image file", "Animation/movie file", "Audio file", "MS Office document"},
      {"1950s", "1960s", "1970s", "1980s"},
      {"Flash", "Flange", "Fury", "FRAM"},
      {"WordPerfect Document file", "MS Office document", "Animation/movie file", "Image file"},
      {"Dennis Ritchie & Ken Thompson", "David Filo & Jerry Yang", "Vint Cerf & Robert Kahn", "Steve Case & Jeff Bezos"},
      {"Variant Voltage Vile Frequency", "Variable Velocity Variable Fun", "Very Very Vicious Frequency", "Variable Voltage Variable Frequency"},
      {"100 kHz", "1 GHz", "30 to 300 MHz", "3 to 30 MHz"},
      {"Pumping", "Exciting", "Priming", "Raising"},
      {"R = s2", "R = s", "R > s", "R = 1/s"},
      {"Permanent magnet motor", "Series motor", "Squirrel cage motor", "Synchronous motor"},
      {"Fourier", "Foundation", "Fundamental", "Field"},
      {"1987", "1983", "1973", "1977"},
      {"Programmable Lift Computer", "Program List Control", "Programmable Logic Controller", "Piezo Lamp Connector"},
      {"Fundamental", "Fall", "Force", "Figure"},
      {"Database", "Double Byte", "Data Block", "Driver Boot"}

  };

  /**
   * Each entry repeats, character for character, one of the four strings in the matching choices
   * row; for example, entry 3 'machine language' is choice 1 of row 3. Changing a choice's wording
   * without changing it here leaves that question with no matching option.
   */
  public static String correctAnswer[] = {
      "Charles Babbage",
      "Central Processing Unit",
      "Computer understands only Binary Language",
      "machine language",
      "Operating System",
      "Animation/movie file",
      "1970s",
      "Flash",
      "Animation/movie file",
      "David Filo & Jerry Yang",
      "Variable Voltage Variable Frequency",
      "3 to 30 MHz",
      "Pumping",
      "R = 1/s",
      "Squirrel cage motor",
      "Fundamental",
      "1983",
      "Programmable Logic Controller",
      "Figure",
      "Database"
  };


}
